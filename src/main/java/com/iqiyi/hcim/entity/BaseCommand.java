package com.iqiyi.hcim.entity;

import android.os.Parcel;

/**
 * A command of the IM session (revoke, kick-off, query, delete, upload or a custom one):
 * a message that tells the client to do something rather than to show it.
 */
public class BaseCommand extends BaseMessage {

    public BaseCommand(String body) {
        super(body);
    }

    public BaseCommand(Parcel in) {
        super(in);
    }

    public static final Creator<BaseCommand> CREATOR = new Creator<BaseCommand>() {
        @Override
        public BaseCommand createFromParcel(Parcel source) {
            return new BaseCommand(source);
        }

        @Override
        public BaseCommand[] newArray(int size) {
            return new BaseCommand[size];
        }
    };
}

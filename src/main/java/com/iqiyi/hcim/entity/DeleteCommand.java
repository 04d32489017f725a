package com.iqiyi.hcim.entity;

/**
 * A command to delete messages; its body is the server's content naming them.
 */
public class DeleteCommand extends BaseCommand {

    public DeleteCommand(String body) {
        super(body);
    }
}

/*
 * Holds one chat message body, built in one of three ways: the full constructor, a constructor
 * whose bit mask swaps chosen arguments for defaults, or the no-argument constructor that sets
 * every mask bit. feedId has no constructor parameter, so it is assigned after construction, as
 * createFromParcel does. writeToParcel and CREATOR.createFromParcel must keep the same field order
 * and the same null flag for userIds, because a parcel carries no field names. message and feedId
 * are the only fields that can change after construction.
 */
package com.iqiyi.fry.chatsdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chat message body that is read from JSON through the SerializedName keys and passed between
 * components as a Parcelable. All 20 fields take part in equals, hashCode and toString.
 */
public final class ImMessageBody implements Parcelable {
   @SerializedName("cid")
   public final String conversationId;
   @SerializedName("itype")
   public final int itemType;
   /**
    * The masked constructor defaults this to 1, where every other int field defaults to 0.
    */
   @SerializedName("sub_type")
   public final int subType;
   @SerializedName("lid")
   public final String listId;
   /**
    * Mutable and read by equals and hashCode, so changing it while the body is in a HashSet or is
    * a HashMap key makes that entry unreachable by lookup.
    */
   @SerializedName("msg")
   public String message;
   @SerializedName("nickname")
   public final String nickname;
   @SerializedName("info")
   public final String info;
   @SerializedName("rcid")
   public final String replyConversationId;
   @SerializedName("replyUid")
   public final String replyUid;
   @SerializedName("btnUrl")
   public final String btnUrl;
   @SerializedName("btnMsg")
   public final String buttonMessage;
   @SerializedName("title")
   public final String title;
   @SerializedName("itemplate")
   public final String itemTemplate;
   @SerializedName("trigger")
   public final int trigger;
   @SerializedName("ltype")
   public final int listType;
   @SerializedName("iformat")
   public final int itemFormat;
   /**
    * May be null; the parcel format writes a presence flag, so a null list and an empty list come
    * back as different values.
    */
   @SerializedName("uids")
   public final List<Integer> userIds;
   @SerializedName("displayStatus")
   public final int displayStatus;
   @SerializedName("state")
   public final int state;
   /** The feed a status notice is about (its displayStatus and state are the feed's new ones). */
   @SerializedName("feedId")
   public String feedId;
   /**
    * Android finds this static field by the name CREATOR to rebuild instances from a Parcel; it
    * must read fields in exactly the order writeToParcel writes them.
    */
   public static final Creator<ImMessageBody> CREATOR = new Creator<ImMessageBody>() {
      @Override
      public ImMessageBody createFromParcel(Parcel in) {
         String conversationId = in.readString();
         int itemType = in.readInt();
         int subType = in.readInt();
         String listId = in.readString();
         String message = in.readString();
         String nickname = in.readString();
         String info = in.readString();
         String replyConversationId = in.readString();
         String replyUid = in.readString();
         String btnUrl = in.readString();
         String buttonMessage = in.readString();
         String title = in.readString();
         String itemTemplate = in.readString();
         int trigger = in.readInt();
         int listType = in.readInt();
         int itemFormat = in.readInt();
         ArrayList<Integer> userIds;
         // A leading 0 means writeToParcel saw a null list; any other value is followed by the
         // size and then that many ints.
         if (!(in.readInt() == 0)) {
            int size = in.readInt();
            // With size 0 the loop below ends at once, and userIds is an empty list, not null.
            ArrayList<Integer> list = new ArrayList<>(size);
            int index = 0;

            while(true) {
               if (index != size) {
                  // Each element is boxed back to Integer; the loop stops when index reaches size,
                  // so size 3 reads exactly three ints.
                  Integer value = in.readInt();
                  list.add(value);
                  ++index;
                  continue;
               }

               userIds = list;
               break;
            }
         } else {
            userIds = null;
         }

         // Java evaluates arguments left to right, so the first trailing readInt yields
         // displayStatus and the second yields state, matching the write order.
         ImMessageBody body = new ImMessageBody(conversationId, itemType, subType, listId, message, nickname, info, replyConversationId,
                 replyUid, btnUrl, buttonMessage, title, itemTemplate, trigger, listType, itemFormat, userIds, in.readInt(), in.readInt());
         // feedId was written last and has no constructor parameter, so it is read last and set
         // directly.
         body.feedId = in.readString();
         return body;
      }

      @Override
      public ImMessageBody[] newArray(int size) {
         // Parcel uses this to size arrays of bodies; every slot starts as null.
         return new ImMessageBody[size];
      }
   };

   /**
    * Stores each argument as given, with no null checks; userIds keeps the caller's list
    * reference, so later changes to that list show through this body, and feedId stays null.
    */
   public ImMessageBody(String conversationId, int itemType, int subType, String listId, String message, String nickname, String info, String replyConversationId, String replyUid, String btnUrl, String buttonMessage, String title, String itemTemplate, int trigger, int listType, int itemFormat, List<Integer> userIds, int displayStatus, int state) {
      this.conversationId = conversationId;
      this.itemType = itemType;
      this.subType = subType;
      this.listId = listId;
      this.message = message;
      this.nickname = nickname;
      this.info = info;
      this.replyConversationId = replyConversationId;
      this.replyUid = replyUid;
      this.btnUrl = btnUrl;
      this.buttonMessage = buttonMessage;
      this.title = title;
      this.itemTemplate = itemTemplate;
      this.trigger = trigger;
      this.listType = listType;
      this.itemFormat = itemFormat;
      this.userIds = userIds;
      this.displayStatus = displayStatus;
      this.state = state;
   }

   // Each set bit of defaultsMask replaces the matching argument with its default value.
   public ImMessageBody(String conversationId, int itemType, int subType, String listId, String message, String nickname, String info, String replyConversationId, String replyUid, String btnUrl, String buttonMessage, String title, String itemTemplate, int trigger, int listType, int itemFormat, List userIds, int displayStatus, int state, int defaultsMask) {
      // Mask value 2^n stands for the nth parameter, from conversationId at value 1 to state at
      // value 262144. For example, mask 5 (values 1 and 4) makes conversationId "" and subType 1
      // and keeps every other argument. The defaults are "" for strings, 0 for ints except
      // subType, and null for userIds.
      this((defaultsMask & 1) != 0 ? "" : conversationId,
              (defaultsMask & 2) != 0 ? 0 : itemType,
              (defaultsMask & 4) != 0 ? 1 : subType,
              (defaultsMask & 8) != 0 ? "" : listId,
              (defaultsMask & 16) != 0 ? "" : message,
              (defaultsMask & 32) != 0 ? "" : nickname,
              (defaultsMask & 64) != 0 ? "" : info,
              (defaultsMask & 128) != 0 ? "" : replyConversationId,
              (defaultsMask & 256) != 0 ? "" : replyUid,
              (defaultsMask & 512) != 0 ? "" : btnUrl,
              (defaultsMask & 1024) != 0 ? "" : buttonMessage,
              (defaultsMask & 2048) != 0 ? "" : title,
              (defaultsMask & 4096) != 0 ? "" : itemTemplate,
              (defaultsMask & 8192) != 0 ? 0 : trigger,
              (defaultsMask & 16384) != 0 ? 0 : listType,
              (defaultsMask & 32768) != 0 ? 0 : itemFormat,
              (defaultsMask & 65536) != 0 ? null : userIds,
              (defaultsMask & 131072) != 0 ? 0 : displayStatus,
              (defaultsMask & 262144) != 0 ? 0 : state);
   }

   public ImMessageBody() {
      // 524287 is 2^19 - 1, so all 19 mask bits are set and every null or 0 passed here is
      // replaced: strings become "", subType becomes 1, other ints 0, userIds null, while feedId
      // remains null.
      this((String)null, 0, 0, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 0, 0, 0, (List)null, 0, 0, 524287);
   }

   /**
    * Labels each value with its JSON key, except subType, which appears under its field name; null
    * fields print as null.
    */
   public String toString() {
      return "ImMessageBody(cid=" + this.conversationId + ", itype=" + this.itemType + ", subType=" + this.subType + ", lid=" + this.listId + ", msg=" + this.message + ", nickname=" + this.nickname + ", info=" + this.info + ", rcid=" + this.replyConversationId + ", replyUid=" + this.replyUid + ", btnUrl=" + this.btnUrl + ", btnMsg=" + this.buttonMessage + ", title=" + this.title + ", itemplate=" + this.itemTemplate + ", trigger=" + this.trigger + ", ltype=" + this.listType + ", iformat=" + this.itemFormat + ", uids=" + this.userIds + ", displayStatus=" + this.displayStatus + ", state=" + this.state + ", feedId=" + this.feedId + ")";
   }

   /**
    * Folds the fields in declaration order, feedId last, as result * 31 + fieldHash, using 0 for a
    * null string or list; with conversationId null and itemType 3, the first step gives 0 * 31 + 3
    * = 3. int overflow wraps silently. It uses the same fields as equals, so equal bodies hash
    * equally.
    */
   public int hashCode() {
      String value = this.conversationId;
      int result = (value != null ? value.hashCode() : 0) * 31 + this.itemType;
      result = (result * 31 + this.subType) * 31;
      value = this.listId;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.message;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.nickname;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.info;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.replyConversationId;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.replyUid;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.btnUrl;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.buttonMessage;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.title;
      result = (result + (value != null ? value.hashCode() : 0)) * 31;
      value = this.itemTemplate;
      result = ((((result + (value != null ? value.hashCode() : 0)) * 31 + this.trigger) * 31 + this.listType) * 31 + this.itemFormat) * 31;
      List<Integer> ids = this.userIds;
      // userIds contributes List.hashCode, which depends on element order as well as values.
      result = (((result + (ids != null ? ids.hashCode() : 0)) * 31 + this.displayStatus) * 31 + this.state) * 31;
      return result + (this.feedId != null ? this.feedId.hashCode() : 0);
   }

   /**
    * Compares every field, with strings and userIds going through the null-safe
    * Intrinsics.areEqual so two nulls match; userIds match only with equal elements in the same
    * order. Any non-ImMessageBody, null included, gives false.
    */
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ImMessageBody) {
            ImMessageBody body = (ImMessageBody)other;
            if (Intrinsics.areEqual(this.conversationId, body.conversationId) && this.itemType == body.itemType && this.subType == body.subType && Intrinsics.areEqual(this.listId, body.listId) && Intrinsics.areEqual(this.message, body.message) && Intrinsics.areEqual(this.nickname, body.nickname) && Intrinsics.areEqual(this.info, body.info) && Intrinsics.areEqual(this.replyConversationId, body.replyConversationId) && Intrinsics.areEqual(this.replyUid, body.replyUid) && Intrinsics.areEqual(this.btnUrl, body.btnUrl) && Intrinsics.areEqual(this.buttonMessage, body.buttonMessage) && Intrinsics.areEqual(this.title, body.title) && Intrinsics.areEqual(this.itemTemplate, body.itemTemplate) && this.trigger == body.trigger && this.listType == body.listType && this.itemFormat == body.itemFormat && Intrinsics.areEqual(this.userIds, body.userIds) && this.displayStatus == body.displayStatus && this.state == body.state && Intrinsics.areEqual(this.feedId, body.feedId)) {
               return true;
            }

            return false;
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * 0 because no field holds a file descriptor.
    */
   public int describeContents() {
      return 0;
   }

   /**
    * Writes fields in declaration order with feedId last; createFromParcel reads this sequence
    * back, so adding or moving a field means changing both together.
    */
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.conversationId);
      parcel.writeInt(this.itemType);
      parcel.writeInt(this.subType);
      parcel.writeString(this.listId);
      parcel.writeString(this.message);
      parcel.writeString(this.nickname);
      parcel.writeString(this.info);
      parcel.writeString(this.replyConversationId);
      parcel.writeString(this.replyUid);
      parcel.writeString(this.btnUrl);
      parcel.writeString(this.buttonMessage);
      parcel.writeString(this.title);
      parcel.writeString(this.itemTemplate);
      parcel.writeInt(this.trigger);
      parcel.writeInt(this.listType);
      parcel.writeInt(this.itemFormat);
      List<Integer> ids = this.userIds;
      // 0 marks a null list; 1 is followed by the size and each element.
      if (ids == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         parcel.writeInt(ids.size());
         Iterator<Integer> iterator = ids.iterator();

         while(iterator.hasNext()) {
            Integer value = iterator.next();
            // Unboxing here means a null element throws NullPointerException.
            parcel.writeInt(value);
         }
      }

      parcel.writeInt(this.displayStatus);
      parcel.writeInt(this.state);
      parcel.writeString(this.feedId);
   }
}

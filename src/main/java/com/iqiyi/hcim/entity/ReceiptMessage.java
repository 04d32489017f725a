package com.iqiyi.hcim.entity;

/**
 * A read or delivery receipt for a message (the receipted message's id and store id), with the
 * group counts when it is for a group message: how many members there are, how many got it and
 * how many read it.
 */
public class ReceiptMessage extends BaseMessage {

    public int receiptStatus;
    public String receiptMessageId;
    public long receiptStoreId;
    public String receiptGroupId;
    public int total;
    public int sendTotal;
    public int readTotal;

    public ReceiptMessage(int receiptStatus, String receiptMessageId, long receiptStoreId) {
        super("");
        this.receiptStatus = receiptStatus;
        this.receiptMessageId = receiptMessageId;
        this.receiptStoreId = receiptStoreId;
        setType(Type.RECEIPT);
    }

    public int getReceiptStatus() {
        return receiptStatus;
    }

    public String getReceiptMessageId() {
        return receiptMessageId;
    }

    public long getReceiptStoreId() {
        return receiptStoreId;
    }

    public String getReceiptGroupId() {
        return receiptGroupId;
    }

    public ReceiptMessage setReceiptGroupId(String receiptGroupId) {
        this.receiptGroupId = receiptGroupId;
        return this;
    }

    public int getTotal() {
        return total;
    }

    public ReceiptMessage setTotal(int total) {
        this.total = total;
        return this;
    }

    public int getSendTotal() {
        return sendTotal;
    }

    public ReceiptMessage setSendTotal(int sendTotal) {
        this.sendTotal = sendTotal;
        return this;
    }

    public int getReadTotal() {
        return readTotal;
    }

    public ReceiptMessage setReadTotal(int readTotal) {
        this.readTotal = readTotal;
        return this;
    }
}

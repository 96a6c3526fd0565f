package com.rensatec.buzz.model;

/**
 * What an operation hands back: its four texts, its amount and its note.
 */
public class OperationData {

    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    private final Double amount;
    private final String note;

    public OperationData(String first, String second, String third, String fourth, Double amount, String note) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.amount = amount;
        this.note = note;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public String getFourth() {
        return fourth;
    }

    public Double getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }
}

package com.obverex.event;

/** The currency of a bidding price. */
public enum CurrencyEnum {
    CNY, USD
}

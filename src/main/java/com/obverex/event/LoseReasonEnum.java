package com.obverex.event;

/** Why a bid was lost. */
public enum LoseReasonEnum {
    LOW_PRICE, TIMEOUT, OTHER
}

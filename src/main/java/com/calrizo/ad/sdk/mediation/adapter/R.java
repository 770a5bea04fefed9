package com.calrizo.ad.sdk.mediation.adapter;

public final class R {
  private R() {}
}

package com.selvavio.sa.bid;

/**
 * The outcome of one bidding round as told to each supplier: the winner and runner-up with their
 * prices, and for a loser whether it had no fill (lossFlag 1) or was outbid (0).
 */
public class AdResult {
    public String winnerId;
    public int score;
    public String secondWinnerId;
    public int secondScore;
    public int lossFlag;
}

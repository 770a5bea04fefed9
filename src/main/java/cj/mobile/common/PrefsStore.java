package cj.mobile.common;

public class PrefsStore {
}

package cj.mobile.listener;

public interface CJFullListener {
}

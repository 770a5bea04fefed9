package cj.mobile.listener;

public interface CJVideoFlowListener {
}

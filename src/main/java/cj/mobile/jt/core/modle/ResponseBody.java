package cj.mobile.jt.core.modle;

import java.util.ArrayList;
import java.util.List;

/** The body of an answer: the request's id and its groups of ads. */
public final class ResponseBody {
    public String requestId;
    public final List<AdGroup> adGroups = new ArrayList<>();
}

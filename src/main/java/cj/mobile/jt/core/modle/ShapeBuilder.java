package cj.mobile.jt.core.modle;

import java.util.List;

/** The tracking urls of one ad, a list for each event that SetterRegistry names. */
public final class ShapeBuilder {
    public List listA;
    public List listB;
    public List listC;
    public List listD;
    public List listE;
    public List listF;
    public List listG;
    public List listH;
    public List listI;
    public List listJ;
}

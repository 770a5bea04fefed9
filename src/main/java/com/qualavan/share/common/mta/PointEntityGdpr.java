package com.qualavan.share.common.mta;

/**
 * A privacy event.
 */
public abstract class PointEntityGdpr extends PointEntitySuper {
}

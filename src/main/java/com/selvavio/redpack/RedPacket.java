package com.selvavio.redpack;

/** One falling red packet of the rain: where it is, its size, its tilt and the screen it falls on. */
public class RedPacket {
    public float x;
    public float y;
    public float width;
    public float height;
    public float screenHeight;
    public float rotation;

    public RedPacket(float x, float y, float width, float height, float screenHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.screenHeight = screenHeight;
    }
}

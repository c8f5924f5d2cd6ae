// Stand-in for PositionInfo of the slide captcha library com.luozm.captcha (no registry serves it):
// the top-left corner of the puzzle block, in pixels of the captcha's picture area.
package com.luozm.captcha;

public class PositionInfo {

    public int left;
    public int top;

    public PositionInfo(int left, int top) {
        this.left = left;
        this.top = top;
    }
}

/**
 * Slides the image in as two halves from opposite sides: moveRghtPart brings the top hlf_img_h
 * rows in from the right edge, moveLeftPart the next hlf_img_h rows from the left edge, each
 * clipped until wholly visible and then followed by a step-wide refreshArea strip. Both run off
 * img_pos_x, stepping by addit, and are timed to reach pos_x together.
 */
class scrolldivided_horizontal extends EffectUtils {
    private int max_pos_r, max_pos_l, oneMovmnt, img_pos_x;
    private int hlf_img_h, y, rghtBound, n;

    public void quantize(int[] pixels) {
        // The half with the longer trip starts first; the other waits until img_pos_x passes the
        // difference n. Example: app_w 400, img_w 100, pos_x 250 gives rghtBound 50, left trip
        // 350, right trip 150, n 200.
        if (pos_x > rghtBound) {
            if (img_pos_x >= max_pos_l) {
                done();
                moveRghtPart(pixels, max_pos_r);
                moveLeftPart(pixels, max_pos_l);
            } else {
                n = pos_x - rghtBound;
                if (img_pos_x > n) {
                    moveRghtPart(pixels, img_pos_x - n);
                }
                moveLeftPart(pixels, img_pos_x);
            }
        } else {
            if (img_pos_x >= max_pos_r) {
                done();
                moveRghtPart(pixels, max_pos_r);
                moveLeftPart(pixels, max_pos_l);
            } else {
                n = rghtBound - pos_x;
                if (img_pos_x > n) {
                    moveLeftPart(pixels, img_pos_x - n);
                }
                moveRghtPart(pixels, img_pos_x);
            }
        }
        img_pos_x += oneMovmnt;
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    private void moveLeftPart(int[] pixels, int cut) {
        y = pos_y + hlf_img_h;
        if (cut > img_w) {
            n = cut - img_w;
            paintImage(pixels, n, y, img_w, hlf_img_h, 0, hlf_img_h);
            refreshArea(pixels, n - oneMovmnt, y, oneMovmnt, hlf_img_h);
        } else {
            paintImage(pixels, 0, y, cut, hlf_img_h, img_w - cut, hlf_img_h);
        }
    }

    public void init() {
        oneMovmnt = img_pos_x = Integer.parseInt(addit);
        hlf_img_h = img_h / 2;
        // rghtBound is the gap right of the image's final place.
        rghtBound = app_w - pos_x - img_w;
        max_pos_r = app_w - pos_x;
        max_pos_l = app_w - rghtBound;
    }

    private void moveRghtPart(int[] pixels, int cut) {
        n = app_w - cut;
        if (cut > img_w) {
            paintImage(pixels, n, pos_y, img_w, hlf_img_h, 0, 0);
            refreshArea(pixels, n + img_w, pos_y, oneMovmnt, hlf_img_h);
        } else {
            paintImage(pixels, n, pos_y, cut, hlf_img_h, 0, 0);
        }
    }
}

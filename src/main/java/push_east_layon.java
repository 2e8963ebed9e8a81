/**
 * Slides the image in from the right edge: each call paints it with its left x at app_w - cut, cut
 * growing by the step from addit, clipped to its first cut columns until wholly visible, then
 * hands refreshArea the strip it just left. It stops at pos_x, where done is called.
 */
class push_east_layon extends EffectUtils {
    private int oneMovmnt;
    private int img_pos_x;
    private int max_pos_x;
    private int n;

    public void quantize(int[] pixels) {
        if (img_pos_x >= max_pos_x) {
            done();
            move(pixels, max_pos_x);
        } else {
            move(pixels, img_pos_x);
        }
        img_pos_x += oneMovmnt;
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        oneMovmnt = Integer.parseInt(addit);
        img_pos_x = oneMovmnt;
        max_pos_x = app_w - pos_x;
    }

    private void move(int[] pixels, int cut) {
        n = app_w - cut;
        if (cut > img_w) {
            paintImage(pixels, n, pos_y, img_w, img_h, 0, 0);
            refreshArea(pixels, n + img_w, pos_y, cut - img_w < oneMovmnt ? app_w
                    - (n + img_w)
                    : oneMovmnt, img_h);
        } else {
            paintImage(pixels, n, pos_y, cut, img_h, 0, 0);
        }
    }
}

/**
 * Slides the image up from the bottom edge: its top y is app_h - cut, cut stepping by addit,
 * showing only its first cut rows until wholly visible, after which refreshArea gets the strip
 * just below it. When cut reaches app_h - pos_y the image lands at pos_y and done is called.
 */
class push_south_layon extends EffectUtils {
    private int oneMovmnt;
    private int img_pos_y;
    private int max_pos_y;
    private int n;

    public void quantize(int[] pixels) {
        if (img_pos_y >= max_pos_y) {
            done();
            move(pixels, max_pos_y);
        } else {
            move(pixels, img_pos_y);
        }
        img_pos_y += oneMovmnt;
    }

    public final String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public void init() {
        oneMovmnt = Integer.parseInt(addit);
        img_pos_y = oneMovmnt;
        max_pos_y = app_h - pos_y;
    }

    private void move(int[] pixels, int cut) {
        n = app_h - cut;
        if (cut > img_h) {
            paintImage(pixels, pos_x, n, img_w, img_h, 0, 0);
            refreshArea(pixels, pos_x, n + img_h, img_w, cut - img_h < oneMovmnt ? app_h
                    - (n + img_h)
                    : oneMovmnt);
        } else {
            paintImage(pixels, pos_x, n, img_w, cut, 0, 0);
        }
    }
}

/*
 * Calls done on its first quantize call and, through getImage, builds an AWT Image from part of
 * backBuffer via MemoryImageSource: the region starts at pos_x, pos_y, uses app_w as scan width,
 * and is sized by two comma-separated integers in addit, or app_w by app_h when addit equals
 * Projector.ARG_NULL.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.util.StringTokenizer;

/** zwraca Image i konczy sie. */
class snapshot extends EffectUtils implements ImageModyficator {
    public void quantize(int[] pixels) {
        done();
    }

    public String getEffectInfo() {
        return "Jan Nowak [jan.nowak@mail.example]";
    }

    public Image getImage() {
        StringTokenizer tokens = new StringTokenizer(addit, ",");
        int ex_w, ex_h;
        if (addit.equals(Projector.ARG_NULL)) {
            ex_w = app_w;
            ex_h = app_h;
        } else {
            ex_w = Integer.parseInt(tokens.nextToken().trim());
            ex_h = Integer.parseInt(tokens.nextToken().trim());
        }
        // utworzenie ImageProducera z tablicy pikseli
        MemoryImageSource source = new MemoryImageSource(ex_w, ex_h,
                backBuffer, pos_x + pos_y * app_w, app_w);
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        return toolkit.createImage(source);
    }

    public void init() {
    }
}

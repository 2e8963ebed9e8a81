import java.awt.Image;
import java.awt.image.PixelGrabber;

/*  Abstrakcyjna klasa wyposazajaca obiekty graficzne w podstawowe
    metody malowania, status itp. Wszystko czego wymaga definicja
    interfejsu. 
*/

abstract public class EffectUtils implements Effect {
	/**
	 * Starts at 0, which is neither WORKING nor END_OF_FILTERING.
	 */
	private byte   status;
	public String  addit;
	public int     pos_x;
	public int     pos_y;
	public int     img_w;
	public int     img_h;
	public int     color;
	public int     sourBuffer[];
	public int     backBuffer[];
	public int     app_w;
	public int     app_h;
	/**
	 * Shared loop counters for all drawing helpers, so none of them may call another inside its
	 * loops.
	 */
	private int    col,
	               row;
	public int     index,
	               pixel;

	/*   Metoda wykonawcza efektu. Odpowiada za efekt graficzny:
	     - wywolywana przez applet */
	abstract public void quantize(int pixBuffer[]);
	/*   Kopiuje fragment obrazka do bufora ekranu; piksele w kolorze
	     przezroczystym sa brane z bufora bazowego */
	protected void paintImage(int pixBuffer[], int moveX, int moveY, int w, int h, int offsetX, int offsetY) {
		// A color of -1 means no transparent color, so the copy skips the per-pixel test.
		if (color == -1) {
			for (row = 0; row < h; row++)
				for (col = 0; col < w; col++)
					pixBuffer[col + moveX + (row + moveY) * app_w] = 
					          sourBuffer[col + offsetX + (row + offsetY) * img_w];
			return;
		}
		for (row = 0; row < h; row++)
			for (col = 0; col < w; col++) {
				// The source is read with stride img_w and the target written with stride app_w.
				// The rectangle must fit inside both, or indexes spill into the next row or past
				// the array.
				pixel = sourBuffer[col + offsetX + (row + offsetY) * img_w];
				index = col + moveX + (row + moveY) * app_w;
				// Alpha is masked off, so pixel 0xFF00FF00 matches color 0x00FF00.
				boolean transpar = ((pixel & 0x00FFFFFF) ^ color) == 0;
				// Transparent pixels take the saved background at the same screen index, so
				// backBuffer must already hold the screen.
				pixBuffer[index] = transpar ? backBuffer[index] : pixel;
			}
	}
	/* Czysci obszar ekranu z buffora bazowego */
	protected void refreshArea(int pixBuffer[], int moveX, int moveY, int w, int h) {
		for (row = 0; row < h; row++)
			for (col = 0; col < w; col++) {
				index = col + moveX + (row + moveY) * app_w;
				pixBuffer[index] = backBuffer[index];
			}
	}
	/* Sprawdza czy kolor aktualnego piksela nie jest kolorem przezroczystym */
	protected boolean isTransparent(int pixel) {
		// Same rule as in paintImage: -1 disables transparency, otherwise only the low 24 bits are
		// compared.
		if (color == -1) return false;
		if (((pixel & 0x00FFFFFF) ^ color) != 0) return false;
		return true;
	}
	/* Metoda abstrakcyjna - uzytkownik musi wpisac wlasne informacje */
	abstract public String   getEffectInfo();
	/* Konczy efekt i liczy czas przerwy */
	protected void done() {
		// Only marks the end. The applet measures the pause itself from its own timer.
		status = END_OF_FILTERING;
	}
	/*   Metoda ustawiajaca buffor downloadowanego obrazka.
	     Rozmiar obrazka nie moze przekroczyc rozmiaru ekranu */
	public void setParam(int w, int h, Image img, ImageRecord param) {
		// With a null img the previous sourBuffer, img_w and img_h stay as they were.
		if (img != null) {
			this.img_w = img.getWidth(null);
			this.img_h = img.getHeight(null);
			sourBuffer = new int[img_w * img_h];
			PixelGrabber pg = new PixelGrabber(img, 0, 0, img_w, img_h,
			                                   sourBuffer, 0, img_w);
			// After an interrupt, pixels not yet grabbed remain 0 in the new array.
			try { pg.grabPixels(); }
			catch (InterruptedException e) { }
		}
		this.pos_x = param.pos_x;
		this.pos_y = param.pos_y;
		this.app_w = w;
		this.app_h = h;
		this.addit = param.addit;
		this.color = param.color;
	}
	/* Kopiuje bufor ekranu do bufora bazowego */
	public void copyToBackBuffer(int pixBuffer[]) {
		// Allocated on the first call with that call's app_w*app_h and reused afterwards.
		if (backBuffer == null)
			backBuffer = new int[app_w * app_h];
		for (row = 0; row < app_h; row++)
			for (col = 0; col < app_w; col++)
				backBuffer[col + row * app_w] = pixBuffer[col + row * app_w];
	}
	/* setStatus(stat) - metoda ustawia stan internalnej zmiennej status */
	public void setStatus(byte stat) {
		status = stat;
	}
	/*   getStatus() - metoda sprawdza stan wykonan efektu.
	     Status zwraca wartosc:
	     - WORKING          - efekt jeszcze nie zakonczony
	     - END_OF_FILTERING - efekt zakonczony i czeka na kolejna inicjalizacje */
	public byte getStatus() {
		return status;
	}
	/*   Inicjalizacja pomocnicza dodatkowych zmiennych.
	     Jezeli nie ma potrzeby programowac tutaj niczego
	     to metoda musi zostac przeladowana i byc pusta */
	abstract public void init();
}

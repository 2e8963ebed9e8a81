import java.awt.Image;

/* Interface dla obiektow graficznych */

public interface Effect {
	/* Stany efektu zwracane przez getStatus().
	   Po wywolaniu init() applet ustawia WORKING, a efekt po
	   zakonczeniu ustawia END_OF_FILTERING (np. metoda done()). */
	public static final byte WORKING =            1;
	/**
	 * A status of 0 is neither value. The applet sets WORKING after init(), and the effect sets
	 * END_OF_FILTERING when it finishes.
	 */
	public static final byte END_OF_FILTERING =   2;
	/* Metoda main odpowiedzialna za proces rysowania efektu */
	public void    quantize(int pixBuffer[]);
	/* Informacja o zastosowanym efekcie */
	public String  getEffectInfo();
	/* Metoda ustawiajaca buffor downloadowanego obrazka */
	public void    setParam(int w, int h, Image img, ImageRecord param);
	/* Metoda ustawiajaca buffor bazowy - generowany pod kazdym efektem.
	   Kopiowanie zawartosci bufora ekranowego do bufora bazowego */
	public void    copyToBackBuffer(int pixBuffer[]);
	/* setStatus(stat) - umozliwia ustawienie stanu efektu */
	public void    setStatus(byte stat);
	/* getStatus() - metoda odczytuje stan efektu */
	public byte    getStatus();
	/*   Metoda sluzy do dodatkowej inicjalizacji calego efektu.
	     Jesli nie korzysta to musi byc pusta. */
	public void    init();
}

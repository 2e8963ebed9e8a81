import java.awt.Image;

/*
    Interface wspomagajacy specjalny typ efektow graficznych, ale poza
    tym efekt taki nie posiada nic jeszcze.
*/

public interface ImageModyficator {
	/**
	 * The applet reads this from the effect registered under "snapshot" when a record's image is
	 * "snapshot".
	 */
	public Image getImage();
}

/*
 *  Pomocnicze statyczne indeksy parametrow.
 */

public interface Constants {
	/**
	 * Number of parameter indexes: ImageRecord.parseParameters tries j from 0 to ARGNUM - 1, and
	 * each CMD_* index names the same position in Projector.args.
	 */
	final static int ARGNUM =              11;
	final static int CMD_EFFCT =			0;
	final static int CMD_DELAY =			1;
	final static int CMD_SPEED =			2;
	final static int CMD_POS_X =			3;
	final static int CMD_POS_Y =			4;
	final static int CMD_GROUP =			5;
	final static int CMD_IMAGE =			6;
	final static int CMD_HREFX =			7;
	final static int CMD_TARGT =			8;
	final static int CMD_ADDIT =			9;
	final static int CMD_COLOR =			10;
}

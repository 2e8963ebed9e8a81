/**
 * Holds one presentation entry parsed from KEY:value pairs separated by spaces. The constructor
 * runs parseParameters, which searches for each Projector.args key by its Constants index and
 * stores the value in the matching field. Absent keys keep their defaults, such as color -1 for no
 * transparent color.
 */
public class ImageRecord {
	private Projector projector;
	public String imageName =
	              Projector.ARG_NULL;
	public String effctName;
	public String addit =
	              Projector.ARG_NULL;
	public String hrefxName =
	              Projector.ARG_NULL;
	public String targtName = "_self";
	public int   pos_x,
	             pos_y,
	             delay,
	             speed;
	public int   color = -1;
	public int   group;

	/**
	 * Scales DELAY to the milliseconds executeEffect waits: DELAY:3 gives 3000.
	 */
	private static final int DELAY_ITERATION = 1000;

	public ImageRecord(Projector projector, String strTag) {
	    this.projector = projector;
		parseParameters(strTag);
	}

	/* Parsuje elementy 1-11 */
	public void parseParameters(String strTag) {
        int     j = 0,
	            k;
		String  str;
		do {
			// Finds the first occurrence of the key anywhere in the tag.
			if ((k = strTag.indexOf(Projector.args[j])) != -1) {
		    	try {
					k = strTag.indexOf(":", k) + 1;
					// The value runs from after the colon to the next space, so "POS_X:20 POS_Y:5"
					// gives "20".
					str = strTag.substring(k, strTag.indexOf(" ", k));
				}
		    	catch (StringIndexOutOfBoundsException sioobe) {
		    		// With no later space, indexOf gives -1 and substring throws, so the value
		    		// runs to the end.
		    		str = strTag.substring(k, strTag.length());
		    	}
				switch (j) {
					case Constants.CMD_EFFCT:
						 effctName = str;                                         break;
					case Constants.CMD_DELAY:
						 delay     = Integer.parseInt(str) * DELAY_ITERATION;     break;
					case Constants.CMD_SPEED:
						 speed     = Integer.parseInt(str);                       break;
					case Constants.CMD_POS_X:
						 pos_x     = Integer.parseInt(str);                       break;
					case Constants.CMD_POS_Y:
						 pos_y     = Integer.parseInt(str);                       break;
					case Constants.CMD_GROUP:
						 group     = Integer.parseInt(str);                       break;
					case Constants.CMD_IMAGE:
						 imageName = str;                                         break;
					case Constants.CMD_HREFX:
						 hrefxName = str;                                         break;
					case Constants.CMD_TARGT:
						 // The literal "null" keeps the default.
						 if (!str.equals(Projector.ARG_NULL)) targtName = str;                   break;
					case Constants.CMD_ADDIT:
						 addit     = str;                                         break;
					case Constants.CMD_COLOR:
						 if (!str.equals(Projector.ARG_NULL)) color = xCoder.hexToDec(str);   break;
				}
			}
		} while (++j < Constants.ARGNUM);
	}
}

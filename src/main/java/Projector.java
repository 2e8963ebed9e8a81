import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.MemoryImageSource;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/* Dodatkowo:
   - mozliwosc manualnego sterowania kolejnoscia efektow (next(), prev())
*/

public class Projector extends Applet
                    implements Runnable {
	/**
	 * Keys listed in the order of the Constants.CMD_ indexes. ImageRecord pairs them by position,
	 * so the order must match.
	 */
	public static final String args[] = { "EFFECT",               "DELAY",            "SPEED",             "POS_X",                                                       "POS_Y",                                                       "GROUPID",                          "IMAGE",                    "HREF",                   "TARGET",                    "ADDITIONAL",                   "TRANSPARENTCOLOR"                   };
    /**
     * Compared case-sensitively, so names ending in "GIF" or "JPG" are skipped.
     */
    private static final String IMAGE_FILE_EXT[] = { "gif",              "jpg",              "xbm"                                                  };
    /**
     * As an effect name, the record runs with no image. As an image name, the image comes from the
     * snapshot effect.
     */
    public static final String SNAPSHOT = "snapshot";
    public static final String ARG_NULL = "null";
	/* Ostrzezenia i bledy */
    public static final String LOAD_EFFECT_ERRTXT = "B\u0141\u0104D: Nie znaleziono odpowiedniego efektu";
    public static final String LOAD_PARMTR_ERRTXT = "B\u0141\u0104D: Nie znaleziono parametru";
	/* INFO */
	public static final String VERSION_INFO = "Kiwi.Projector 1.51.1.0";
	
	private MemoryImageSource   imageSource;
	private Thread              projectorThread;
	private String              imgBaseDir,
	                            cnHost,                	  // Host
	                            loadingInfoText;   	  // Tekst podczas ladowania
	private ImageRecord		    activeRecord;             // Odpalane aktualnie
	private Effect              activeEffect;       	  // Odpalany aktualnie efekt
	private Image               offscrImage,              // Buffor 1
	                            presentationImage,        // Buffor 2
	                            bckgndImage;          	  // Buffor Background
	private Graphics            gBuf;                 	  // Buffor 1 Graphic Context
	private Hashtable           imagesHashtable;      	  // Buffor obrazkow
	private Hashtable           effctsHashtable;      	  // Buffor efektow
	private Vector              vectorImageRecords;    	  // Buffor paramertow
	private Vector              imagesIdVector; 	  	  // Wektor id grup obrazkow
	private MediaTracker        imageTracker;        	  // Sledzenie ladowania obrazkow
	private URL                 nextDocument;         	  // Adres nastepnej strony
	private Color               progressBarColor,     	  // Progress bar color
	                            progressBarColorText; 	  // <- a pole text
	private Color               backgroundColor;      	  // Background color
	private Integer             infoTextPosX;         	  // Pozycja x info text
	private short               stepValue;            	  // Krok progressbara
	private short               mediaTrackerSelector; 	  // Wskaznik kroku ladowania obrazkow
	private short               app_w, app_h;         	  // Dimensions
	/**
	 * May grow past the record count while advancing. Every read takes it modulo
	 * vectorImageRecords.size().
	 */
	private int                 selector;       	  	  // Selektor
	private int                 sleep;       	  	  // Opoznienie
	private int                 imageBuffer[];        	  // Bufor pikseli ekranu
	private long                timer;              	  // Czas aktualnej iteracji
	private boolean             isProgressBar,
	                            isManualMode,              // Manualne sterowanie
	                            isBrowser,
	                            docLock,
	                            isLoadingImages,
	                            cursorInAppletArea;
	private volatile boolean    executeLock;               // Cleared by the page's script, read afresh by run
	public void stop() {
		if (projectorThread != null) {
			// Clearing projectorThread also ends the loops in run, which compare their thread with
			// this field.
			projectorThread.stop();
			projectorThread = null;
		}
	}
	
	public boolean mouseEnter(Event evt, int x, int y) {
		cursorInAppletArea = true;
		// Before the first record there is no link to show. executeEffect shows it once the record
		// starts.
		if (activeRecord != null) setCursorAndInfo();
		return true;
	}

	/* Ustawia efekt dla aktualnego rekordu, wykonuje kolejny krok efektu,
	   a po jego zakonczeniu i odczekaniu przerwy przechodzi do nastepnego.
	   Zarzadza tez odpowiednio indexami. */
	private void executeEffect() {
		// Example: selector 7 with 5 records picks record 2.
		ImageRecord param = (ImageRecord)vectorImageRecords.elementAt(selector % vectorImageRecords.size());
		/* Sleep is 0 and now do nothing */
		try { Thread.sleep(0); }
		catch (InterruptedException iexc) { System.exit(-1); }
		
		if (activeEffect == null) {
		    Image img = null;
		    activeRecord = param;
			boolean isSnapshot = activeRecord.effctName.equals(SNAPSHOT);
			// A snapshot effect gets a null image. A snapshot image is taken from the snapshot
			// effect. Any other image comes from imagesHashtable.
			if (isSnapshot || activeRecord.imageName.equals(SNAPSHOT)) {
				if (!isSnapshot)
					img = ((ImageModyficator)effctsHashtable.get(SNAPSHOT)).getImage();
			}
			else img = (Image)imagesHashtable.get(activeRecord.imageName);
			// Order matters: setParam supplies the sizes that copyToBackBuffer uses to allocate
			// backBuffer, and WORKING is set only after init.
			activeEffect = (Effect)effctsHashtable.get(activeRecord.effctName);

			/* Set Effect Params */
			activeEffect.setParam(app_w, app_h, img, activeRecord);
			/* Init Effect */
			activeEffect.init();

			/* Set new backBuffer */
			activeEffect.copyToBackBuffer(imageBuffer);
			/* Ustaw stan pracy */
			activeEffect.setStatus(Effect.WORKING);
			/* Set new cursor */
			if (cursorInAppletArea) setCursorAndInfo();   
		}
		
		/* Abstract quantization */
		if (activeEffect.getStatus() != Effect.END_OF_FILTERING) {
			// speed is the minimum number of milliseconds between two frames. Earlier calls return
			// without drawing.
			if (System.currentTimeMillis() < timer + activeRecord.speed) return;
			/* Synch Block */
			synchronized (this) {
				// Holding the applet lock, which paint also takes, keeps paint from drawing while
				// the buffer is rewritten.
				activeEffect.quantize(imageBuffer);
                presentationImage = createImage(imageSource);
				repaint();
			}
			timer = System.currentTimeMillis();
		}
		/* Else next effect ==============================*/
		else {
			// delay is the pause in milliseconds after an effect ends, before the next record
			// starts.
			if (System.currentTimeMillis() < timer + activeRecord.delay) return;
			// In manual mode the show waits for next() or prev() by setting executeLock, unless one
			// of them has already moved selector off this record. While images still load, it
			// advances anyway.
			if (!isManualMode || isLoadingImages) selector++; else executeLock = param == activeRecord;
			activeEffect = null;
			bckgndImage = presentationImage;
			timer = System.currentTimeMillis();
		}
	}
	
	public boolean mouseExit(Event evt, int x, int y) {
		cursorInAppletArea = false;
		return true;
	}
	
	/**
	 * Draws into offscrImage and then copies it. update calls paint directly, so the background is
	 * not cleared first.
	 */
	public synchronized void paint(Graphics g) {
		offscreenDrawing(gBuf);
		g.drawImage(offscrImage, 0, 0, this);
	}

	public void setDocument(String hrefx, String targt) {
		ImageRecord par = (ImageRecord)vectorImageRecords.elementAt(selector % vectorImageRecords.size());
		par.hrefxName = hrefx;
		par.targtName = targt;
	}
	
	public boolean mouseUp(Event evt, int x, int y) {
		// After a link opens in "_self", docLock blocks further clicks, and the status bar shows
		// the contacted host.
		if (activeRecord != null && !activeRecord.hrefxName.equals(Projector.ARG_NULL) && !docLock) {
			try {
				cnHost = activeRecord.hrefxName;
				URL  location = new URL(getDocumentBase(), cnHost);
				getAppletContext().showDocument(location, activeRecord.targtName);
				if (activeRecord.targtName.equals("_self")) docLock = true;
			}
			catch (MalformedURLException mue) { }
		}
		return true;
	}

    public void loadImage(String imgName, int group) {
		// Skips "null", names already loaded and "snapshot". The path is imgBaseDir plus the name,
		// relative to the document base.
		if (imgName.compareTo(Projector.ARG_NULL) != 0 && !imagesHashtable.containsKey(imgName) && !imgName.equals(Projector.SNAPSHOT)) {
			Image img = getImage(getDocumentBase(), (imgBaseDir != null) ? (imgBaseDir + imgName) : (imgName));
			imageTracker.addImage(img, group);
			imagesHashtable.put(imgName, img);
			/* Obsluga grup IDs */
			ImageId iid = new ImageId(group);
			// Groups are listed once each, in order of first appearance. imageLoadAndTrace expects
			// that order to rise with the group id.
			if (!imagesIdVector.contains(iid))
				imagesIdVector.addElement(iid);
		}
	}

	public void update(Graphics g) {
		paint(g);
	}
    /* Zapamietuje obroty selectorem */
	public void setSelector(int selector) {
		this.selector = selector % vectorImageRecords.size();
		executeLock = false;
	}
	public int getSelector() {
		return selector % vectorImageRecords.size();
	}
	/* Rysuje obraz prezentacji oraz, w trakcie ladowania,
	   pasek postepu i loadingInfoText */
	public void offscreenDrawing(Graphics bufferedGraphics) {
		bufferedGraphics.drawImage(presentationImage, 0, 0, this);
		if (isLoadingImages && isProgressBar) {
			// Example: 4 groups on a 200 px applet give stepValue 50, so after 3 loaded groups the
			// bar is 150 px.
			int progressBarValue = mediaTrackerSelector * stepValue;
			int endBar = app_w - 1;
			if (loadingInfoText != null) {
				bufferedGraphics.setColor(backgroundColor);
				// Clears the bottom 23 px behind the text, whose baseline is 10 px above the
				// bottom edge.
				bufferedGraphics.fillRect(0, app_h - 23, app_w, 23);
				bufferedGraphics.setColor(progressBarColorText);
				bufferedGraphics.drawString(loadingInfoText, infoTextPosX.intValue(), app_h - 10);
			}
			bufferedGraphics.setColor(progressBarColor);
			// The width is capped at endBar - 1 so the bar stays inside the frame drawn below.
			bufferedGraphics.fill3DRect(1, app_h - 5, (progressBarValue < endBar) ? progressBarValue : endBar - 1, 4, true);
			bufferedGraphics.setColor(progressBarColorText);
			bufferedGraphics.drawRect(0, app_h - 6, endBar, 5);
		}
	}
	
	/* Zajmuje sie ustawieniem informacji w pasku statusu */
	public void setCursorAndInfo() {
		if (!docLock) {
			if (activeRecord.hrefxName.compareTo(Projector.ARG_NULL) != 0)
				showStatus("Skacze do: " + activeRecord.hrefxName);
			else showStatus(Projector.VERSION_INFO + " by Jan Kowalski");
		}
		else showStatus("Aplet Java kontaktuje sie z: " + cnHost + ". Zaczekaj...");
	}
	
	public void start() {
		if (projectorThread == null) {
			projectorThread = new Thread(this);
			projectorThread.start();
		}
	}

	/**
	 * Wraps to the first record after the last one, unless a next document follows it. Clearing
	 * executeLock lets run continue.
	 */
	public void next() {
		if (isManualMode) {
			if (selector < vectorImageRecords.size() - 1 || nextDocument != null) selector++;
			else selector = 0;
			executeLock = false;
		}
	}
	
	public String getAppletInfo() {
		return VERSION_INFO + " Copyright (c) 1997 by Jan Kowalski.\n";
	}
	public void parseArguments() {
		String paramValue = getParameter("imgbasedir");
		// The slash is appended here, so imgbasedir is given without it.
		if (paramValue != null) imgBaseDir = paramValue + "/";
		paramValue = getParameter("bgcolor");
		if (paramValue != null) {
			backgroundColor = new Color(xCoder.hexToDec(paramValue));
			setBackground(backgroundColor);
			// Inverts the RGB of the background. getRGB 0xFF000080 gives text color 0xFFFF7F.
			progressBarColorText = new Color(backgroundColor.getRGB() ^ 0xFFFFFF);
		}
		paramValue = getParameter("progressbar");
		if (paramValue != null) {
			// bgcolor is read first so that "yes" can reuse its inverted color. Without bgcolor
			// that color is null.
			if (paramValue.equalsIgnoreCase("yes")) progressBarColor = progressBarColorText;
			else progressBarColor = new Color(xCoder.hexToDec(paramValue));
			isProgressBar = true;
		}
		paramValue = getParameter("loadinginfotext");
		if (paramValue != null) loadingInfoText = paramValue;
		paramValue = getParameter("nextdocument");
		if (paramValue != null) try { nextDocument = new URL(getDocumentBase(), paramValue); }
		                    catch (MalformedURLException mue) { }
        /* Sprawdz typ request-a i ew. manual mode.. */
		String files[] = null;
        paramValue = getParameter("type");
        if (paramValue != null && paramValue.equalsIgnoreCase("browser")) {
		    // imgBaseDir is passed as the prefix, so the listing is read from that directory next
		    // to the document.
		    files = (new DirectoryScaner(IMAGE_FILE_EXT)).getFileList(getDocumentBase(), imgBaseDir);
		    isBrowser = true;
		}
		paramValue = getParameter("mode");
		if (paramValue != null && paramValue.equalsIgnoreCase("manual"))
			isManualMode = true;
		int j = 0;
		/* Detection of browser type effect */
		if (isBrowser) {
			Vector presentationVector = new Vector();
			// Names are tried with rising j until the first missing one, so the numbering must
			// have no gaps.
			while ((paramValue = getParameter("presentation_0x" + xCoder.decToHex(j))) != null) {
				j++;
				presentationVector.addElement(paramValue);
			}
			/* Liczba plikow i szablonow prezentacji */
			// No files, as from a missing folder, give no records.
			int lf = (files != null) ? files.length : 0;
			int ls = presentationVector.size();
			for (int k = 0; k < lf; k++) {
				// Templates are cycled: 5 files and 2 templates use templates 0, 1, 0, 1, 0.
				String token = (String)presentationVector.elementAt(k % ls);
				ImageRecord par;
				token.trim();
				par = new ImageRecord(this, token);
				// Each file becomes its own loading group, so group ids rise with k.
				par.group = k;
				par.imageName = files[k];
				loadEffect(par.effctName);
				loadImage(par.imageName, par.group);
				vectorImageRecords.addElement(par);
			}
			return;
		} else {
			while ((paramValue = getParameter("presentation_0x" + xCoder.decToHex(j))) != null) {
				j++;
				ImageRecord par = new ImageRecord(this, paramValue);
				loadEffect(par.effctName);
				loadImage(par.imageName, par.group);
				vectorImageRecords.addElement(par);
			}
		}
	}
	/* Zasada dzialania:
   	   0. Efekt jest wykonywany tylko gdy grupa aktualnego selectora jest juz zaladowana 
   	   1. Ladowanie obrazkow z grupy aktualnej kontrolerem mediaTrackerSelector
   	 */
    public boolean imageLoadAndTrace() {
		ImageRecord param = (ImageRecord)vectorImageRecords.elementAt(selector % vectorImageRecords.size());
    	// mediaTrackerSelector counts the groups already loaded, in imagesIdVector order.
    	if (mediaTrackerSelector < imagesIdVector.size()) {
        	ImageId iid = (ImageId)imagesIdVector.elementAt(mediaTrackerSelector);
			/* Sprawdzamy czy grupa obrazkow jest juz zaladowana.. */
			if (imageTracker.checkID(iid.getId(), true)) {
				repaint();
				mediaTrackerSelector++;
			}
    		/*  1. Sprawdz czy grupa selectora jest wsrod juz zaladowanych grup */
    		int counter = 0;
        	// Walks the loaded groups with ids below the record's group. Example: loaded ids 0 and
        	// 1 with mediaTrackerSelector 2. A record of group 1 stops at counter 1 and runs,
        	// while group 3 reaches 2 and waits.
        	while (((ImageId)imagesIdVector.elementAt(counter)).getId() < param.group) {
        		counter++;
        		if (counter == mediaTrackerSelector) break;
    	   	}
    	   	if (counter >= mediaTrackerSelector) return false;
    	   	return true;
	   	}
	   	/* Selector wskazuje na pusta grupe - koniec loadingu */
	   	else {
			// All groups are loaded. The repaint removes the progress bar.
			repaint();
			isLoadingImages = false;
		   	return true;
		}
    }
    
	/* Wywoluje + kontroluje ladowanie efektow */
	public void run() {
		// Each loop below compares this thread with projectorThread, so stop() ends them.
		Thread thisThread = Thread.currentThread();

		/* Rownoczesne ladowanie obrazkow i wykonywanie efektow,
		   a na koncu przejscie do nastepnej strony. */
		if (nextDocument != null) {
			while (isLoadingImages) if (imageLoadAndTrace()) executeEffect();
			/* Wykonaj ostatni efekt */
			while (activeEffect != null && activeEffect.getStatus() == Effect.WORKING) executeEffect();
			
			// In manual mode the show restarts from the first record once loading ends.
			if (isManualMode) {
				activeEffect = null;
				selector = 0;
			}
			/* Oczekiwanie na ew. sterowanie manualne; po ostatnim efekcie
			   nastepuje przejscie do nastepnej strony */
			while (thisThread == projectorThread && selector < vectorImageRecords.size()) {
				// Spins until next() or prev() clears executeLock.
				if (isManualMode && executeLock)	continue;
				executeEffect();
			}
			// Reached once selector passes the last record. The next page then replaces this one
			// in the same window.
			selector = 0;
			getAppletContext().showDocument(nextDocument, "_self");
			return;
		}

		/* Wykonywanie efektow jesli nie okreslono adresu nastepnej strony */
		while (isLoadingImages) if (imageLoadAndTrace()) executeEffect();
		/* Wykonaj ostatni efekt */
		while (activeEffect != null && activeEffect.getStatus() == Effect.WORKING) executeEffect();
		
		if (isManualMode) {
			activeEffect = null;
			selector = 0;
		}
		/* Stala petla efektow */
		while (thisThread == projectorThread) {
			if (isManualMode && executeLock) continue;
			executeEffect();
		}
	}

	public void init() {
		super.init();
		
		docLock = false;
		isLoadingImages = true;
		cursorInAppletArea = true;
		
		System.out.println(getAppletInfo());
		
		// The hashtables, vectors and tracker must exist before parseArguments, which fills them.
		// Pixel buffers come after it.
		app_w = (short)this.size().width;
		app_h = (short)this.size().height;

		effctsHashtable = new Hashtable();
		imagesHashtable = new Hashtable();
		vectorImageRecords = new Vector();

		imagesIdVector = new Vector();
		
		/* Przygotuj media tracker */
		imageTracker = new MediaTracker(this);
		
		// On NoSuchElementException init returns before the buffers and offscreen image are
		// created.
		try { parseArguments(); }
		catch (NoSuchElementException nsee) {
			System.err.println(LOAD_PARMTR_ERRTXT);
			return;
		}
				
		imageBuffer = new int[app_w * app_h];
		// createImage(imageSource) in executeEffect builds a fresh image from imageBuffer, so it
		// shows what quantize wrote.
		imageSource = new MemoryImageSource(app_w, app_h, imageBuffer, 0, app_w);

		/* All images as createImage() ! */
		offscrImage = createImage(app_w,app_h);
		
		/* Set background image */
		bckgndImage = offscrImage;
		/* Set presentation image */
		presentationImage = offscrImage;
		/* Set graphics context */
		gBuf = offscrImage.getGraphics();
		
		int i = imagesIdVector.size();
		// With one group or none the bar is turned off. Otherwise 200 px and 4 groups give a step
		// of 50.
		if (i > 1) stepValue = (short)(app_w / i);
		else       isProgressBar = false;
		
		if (loadingInfoText != null) {
			Toolkit    tlk = Toolkit.getDefaultToolkit();
			Font       fnt = new Font("Dialog", Font.PLAIN, 12);
			FontMetrics fm = tlk.getFontMetrics(fnt);
			// Centres the text. On a 200 px applet, text 80 px wide starts at x 60.
			int          x = app_w / 2 - fm.stringWidth(loadingInfoText) / 2;
			infoTextPosX = new Integer(x);
		}
	}

	public void prev() {
		if (isManualMode) {
			// Wraps to the last record before the first one.
			if (selector > 0) selector--;
			else selector = vectorImageRecords.size() - 1;
			executeLock = false;
		}
	}

	public void loadEffect(String effctName) {
		if (!effctsHashtable.containsKey(effctName)) {
			Class    classOfEffect;
			try {
				// The effect name is a class name. One instance, made with the no-argument
				// constructor, is shared by every record that names it.
				classOfEffect = Class.forName(effctName);
				effctsHashtable.put(effctName, classOfEffect.newInstance());
			}
			catch (ClassNotFoundException | InstantiationException | IllegalAccessException efe) {
				// A failed load leaves no entry in effctsHashtable.
				showStatus(LOAD_EFFECT_ERRTXT); System.out.println(LOAD_EFFECT_ERRTXT);
			}
		}
	}
}
/* 	HTML:
 * 
 *	<APPLET CODE    = "" WIDTH = "" HEIGHT = "" ALIGN = "" ...>
 *		<param name = "loadinginfotext"       value = "">
 *		<param name = "progressbar"           value = "">
 *		<param name = "bgcolor"               value = "">
 *		<param name = "imgbasedir"            value = "">
 *		<param name = "type"                  value = "">
 *		<param name = "mode"                  value = "">
 *		<param name = "nextdocument"          value = "">
 *		<param name = "presentation_0x"
 *                    value = "EFFECT:
 *                             DELAY:
 *                             SPEED:
 *                             POS_X:
 *                             POS_Y:
 *                             GROUPID:
 *                             IMAGE:
 *                             HREF:
 *                             TARGET:
 *                             ADDITIONAL:
 *                             TRANSPARENTCOLOR - null || [r][g][b]-FF-FF-FF">
 * 
 *  </APPLET>
 */

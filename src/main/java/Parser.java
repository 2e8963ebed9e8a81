import java.io.FilenameFilter;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*  
 *  Dzialanie oparte na zasadzie znajdowania prefixu i sufixu. 
 *  Wraz z obiektem DirectoryScaner pozwala odczytac liste plikow
 *  z listingu katalogu zwroconego przez serwer www.
 *  
 */

public class Parser {
	private FilenameFilter filter;
	
	/* Konstruktor - wczytuje obiekt filtrujac pliki */
	public Parser(FilenameFilter filter) {
		this.filter = filter;
	}
	
	/* Metoda parsujaca kod HTML i zwracajaca liste plikow
	   z odnosnikow <A HREF=...>; gdy brak plikow zwraca null */
	public String[] getFileList (String fileHTML) {
		// Tag and attribute names are matched in any case, as HTML reads them.
		String prefix = "<A HREF=",
		       sufix = ">";
		Matcher link = Pattern.compile(prefix, Pattern.CASE_INSENSITIVE).matcher(fileHTML);
		
		Vector fileList = new Vector();
		/* Wektor postaci "...prefix file sufix..." */
		/* Algorytm wyszukiwania prefix i sufix co
		   pozwala na pominiecie sciezek plikow */
       	int      idxStart = 0,                    // Indeksy poczatku i konca
       	         idxStop,                         // pliku
       	         quote;
       	String   name; 
        
       	/* jesli brak prefixa... to koniec */
       	while(link.find(idxStart)) {
      		idxStart = link.end();
     		/* Jesli nazwa jest w cudzyslowie, pomijamy cudzyslow
			   otwierajacy i znak przed sufixem */
			quote = fileHTML.charAt(idxStart) == '"' ? 1 : 0; 
			// For <A HREF="a.gif">, quote is 1, idxStop lands on the closing quote, and name is
			// a.gif.
			idxStop = fileHTML.indexOf(sufix, idxStart) - quote;
			name = fileHTML.substring(idxStart + quote, idxStop);
			// The directory argument is null. DirectoryScaner.accept looks only at the name.
			if (filter.accept(null, name))
				fileList.addElement(name);
			idxStart = idxStop + sufix.length();
		}

		String strFileList[] = null;
		int    i, 
		       l = fileList.size();
		if (l > 0) {
			strFileList = new String[l];
			for (i = 0; i < l; i++) {
				// Always taking element 0 and then removing it keeps the order in which the links
				// appeared.
				strFileList[i] = (String)fileList.elementAt(0);
		    	fileList.removeElementAt(0);
			}
			fileList = null;
		}
		return strFileList;
	}
}

import java.io.DataInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;

/*  
 *  Obiekt pobiera zawartosc <i>listowanego</i> URL-a,
 *  parsuje ja i zwraca liste plikow.
 *  
 *  Podana lista typow plikow sluzy do filtrowania
 *  znalezionych plikow.
 *  
 */

public class DirectoryScaner implements FilenameFilter {
	private String fileTypes[];

	public DirectoryScaner(String fileTypes[]) {
		this.fileTypes = fileTypes;
	}

	/**
	 * Keeps a name only when the text after its last dot equals one of fileTypes exactly, case
	 * included. A name without a dot is compared whole.
	 */
	public boolean accept(File dir, String name) {
		/* Filtrujemy typy plikow wyszczuplajac je */
		for (int i = 0; i < fileTypes.length; i++) {
			// Overwriting name does no harm on later passes: the extension holds no dot, so
			// stripping it again returns the same text.
			name = name.substring(name.lastIndexOf(".") + 1, name.length());
			if (name.equals(fileTypes[i]))
				return true;
		}
		return false;
	}

	/**
	 * Sorts in place in ascending String.compareTo order and returns the same array.
	 */
	private String[] sortFileList(String fileList[]) {
		/* Sortowanie babelkowe */
		for (int i = 0; i < fileList.length; i++) {
			for (int j = fileList.length - 1; j > i; j--) {
				if (fileList[j].compareTo(fileList[j - 1]) < 0) {
					String tmp = fileList[j-1];
					fileList[j-1] = fileList[j];
					fileList[j] = tmp;
				}
			}
		}
		return fileList;
	}

	/*
	 *  Zwraca liste plikow z katalogu wskazanego przez url
	 *  i prefixName: przez HTTP z listingu serwera,
	 *  w przeciwnym razie z lokalnego systemu plikow.
	 */
	public String[] getFileList(URL url, String prefixName) {
		// Example: url file "/show/index.html" with prefixName "img/" gives fName "/show/img/".
		String fileList[] = null,
		       fName = url.getFile();
		/* Jesli prefixName jest rozny od null to otrzymujemy
		   pelna nazwe pliku dodajac do niego sciezke url.getFile() */
		if (fName.lastIndexOf("/") < fName.length() && prefixName != null)
			fName = fName.substring(0, fName.lastIndexOf("/") + 1) + prefixName;
		// Only "http" takes the listing route. Any other protocol, "https" included, is read as a
		// local path.
		if (url.getProtocol().equals("http")) {
			StringBuffer htmlSource = null;
			/*  Krok 1: Otwarcie strumienia URL-a
			            i skopiowanie go do bufora (StringBuffer). */
			try {
				try {
					// The rebuilt URL keeps protocol, host and port but takes the directory path as
					// its file part. If building it fails, the old url stays.
					url = new URL(url.getProtocol(), url.getHost(), url.getPort(), fName);
				}
				catch(Exception exc) {}
				DataInputStream dis;
				String line;
				// The buffer exists before the stream opens, so after a read failure the parser
				// still runs on whatever was read, or on an empty string.
				htmlSource = new StringBuffer();
				dis = new DataInputStream(url.openStream());
				// Line breaks are dropped, so the listing becomes one string with no separators.
				try {
					while ((line = dis.readLine()) != null)
						htmlSource.append(line);
				}
				finally { dis.close(); }
			}
			catch (IOException uio) {
				System.err.println(uio.toString());
			}
			/*  Krok 2: Parsowanie listingu. */
			fileList = new Parser(this).getFileList(new String(htmlSource));
		}
		else {
			/*  Krok 2: Dla protokolu innego niz HTTP
			            szukamy plikow na lokalnej maszynie. */
			// A folder that is missing or unreadable gives null, as a listing without files does.
			fileList = (new File(fName)).list(this);
			if (fileList != null) fileList = sortFileList(fileList);
		}
		return fileList;
 	}
}

/*
 * Keeps one shared list of AppInfo entries, loaded from XML descriptor files in an "appmanager"
 * folder, and a map from each id to the entry that owns it. reload() clears the list and scans
 * that folder, on external storage when it is mounted and under the system root otherwise. Each
 * .xml file is parsed into an AppInfo, and its id files and icon are matched against other files
 * in the same folder. An entry is kept only if its first id matched a file, and then the index is
 * rebuilt. add() and remove() change only the list, so rebuildIndex() must run after them for the
 * map to agree with it.
 */
package com.jalrarel.app.applist;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AppInfoStore {
    /**
     * Created on the first getInstance() call and reused by every later caller.
     */
    private static AppInfoStore instance = null;
    /**
     * Filled only by rebuildIndex(). When two entries share an id, the one later in the list wins,
     * because put overwrites.
     */
    private HashMap<String, AppInfo> entriesByFile = new HashMap();
    private ArrayList<AppInfo> entries = new ArrayList();

    private AppInfoStore() {
    }

    public void remove(AppInfo appinfo) {
        entries.remove(appinfo);
    }

    /**
     * Walks every entry and every id slot, so the map reflects the list exactly as it is at the
     * time of the call.
     */
    public void rebuildIndex() {
        entriesByFile.clear();
        int i = 0;
	for (int i1 = getCount(); i < i1; i++) {
            AppInfo appinfo = getItem(i);
	    for (int j = 0; j < appinfo.getIdCount(); j++) {
                entriesByFile.put(appinfo.getId(j), appinfo);
            }
        }
    }

    public void reload() {
        entries.clear();
        String s;
	if (Environment.getExternalStorageState().equals("mounted")) {
            s = Environment.getExternalStorageDirectory() + "/appmanager/";
	} else {
            s = Environment.getRootDirectory() + "/appmanager/";
	}
	// The list must be loaded before rebuildIndex(), because the index is built from it.
	loadDir(new File(s));
        rebuildIndex();
    }

    public static AppInfoStore getInstance() {
        if (instance != null)
	    return instance;
        instance = new AppInfoStore();
	return instance;
    }

    public AppInfo getItem(int i) {
        return entries.get(i);
    }

    public int getCount() {
        return entries.size();
    }

    public void add(AppInfo appinfo) {
	entries.add(appinfo);
    }

    private void loadDir(File file) {
	File[] afile = file.listFiles();
	// listFiles() returns null when the folder is missing or is not a directory, which leaves the
	// store empty.
	if (afile == null) {
	    return;
	}
	for (int i = 0; i < afile.length; i++) {
	    if ((afile[i].getName()).endsWith(".xml")) {
	        String s;
	        String s1;
	        FileInputStream fileinputstream = null;
		try {
		    AppInfo appinfo = new AppInfo();
		    fileinputstream = new FileInputStream(file + "/"
			    + afile[i].getName());
		    DocumentBuilderFactory documentbuilderfactory = DocumentBuilderFactory.newInstance();
		    // Refuse DTDs so that external entities are never resolved
		    try {
			documentbuilderfactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		    } catch (ParserConfigurationException unsupported) {
			// Parsers that reject the feature fall back to leaving entity references unexpanded.
			documentbuilderfactory.setExpandEntityReferences(false);
		    }
		    DocumentBuilder documentbuilder = documentbuilderfactory.newDocumentBuilder();
		    Document document = documentbuilder.parse(fileinputstream);
		    Element element = document.getDocumentElement();
		    NodeList nodelist = element.getChildNodes();
		    if (nodelist.getLength() == 0) {
			// continue inside the try still runs the finally block, so the stream is closed.
			continue;
		    }
		    appinfo.parseXml(nodelist);
		    s = appinfo.getPackageName();
		    s1 = appinfo.getIconBaseName();
		    // Slot k gets the path of the file whose name equals id k, and the path is set only
		    // when a package name was parsed; for example, an icon base name of "weather" matches
		    // "weather.png".
		    for (int j = 0; j < afile.length; j++) {
		        for (int k = 0; k < appinfo.getIdCount(); k++) {
			    if (s != null && afile[j].getName().equals(
						appinfo.getId(k))) {
				appinfo.setFilePath(afile[j].getPath(), k);
			    }
			}
		        if (s1 != null && afile[j].getName().equals(s1 + ".png")) {
		            appinfo.setIconPath(afile[j].getPath());
			}
		    }
		    // An entry whose first id has no matching file is dropped.
		    if (appinfo.getFilePath(0) == null || appinfo.getFilePath(0).isEmpty()) {
			continue;
		    }
		    entries.add(appinfo);
		} catch (FileNotFoundException filenotfoundexception) {
                    filenotfoundexception.printStackTrace();
		} catch (SAXException saxexception) {
                    saxexception.printStackTrace();
	        } catch (IOException ioexception) {
	            ioexception.printStackTrace();
                } catch (ParserConfigurationException saxexception) {
	            saxexception.printStackTrace();
                } finally {
                    if (fileinputstream != null) {
                        try {
                            fileinputstream.close();
                        } catch (IOException closeexception) {
                            closeexception.printStackTrace();
                        }
                    }
                }
	    }
	}
    }

}

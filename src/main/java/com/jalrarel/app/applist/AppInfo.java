package com.jalrarel.app.applist;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * One watch application as its appmanager XML describes it: child elements package, id (one per
 * file the watch needs, a file name in the same folder), icon (base name of a .png there),
 * selectable and fixed (true/false). The paths of the files found are set by AppInfoStore.
 */
public class AppInfo {
    private String packageName;
    private String iconBaseName;
    private String iconPath;
    private boolean selectable;
    private boolean fixed;
    private final ArrayList<String> ids = new ArrayList<>();
    private String[] filePaths = new String[0];

    public void parseXml(NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            String value = node.getTextContent().trim();
            switch (node.getNodeName()) {
                case "package":
                    packageName = value;
                    break;
                case "id":
                    ids.add(value);
                    break;
                case "icon":
                    iconBaseName = value;
                    break;
                case "selectable":
                    selectable = Boolean.parseBoolean(value);
                    break;
                case "fixed":
                    fixed = Boolean.parseBoolean(value);
                    break;
            }
        }
        filePaths = new String[ids.size()];
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconBaseName() {
        return iconBaseName;
    }

    public int getIdCount() {
        return ids.size();
    }

    public String getId(int index) {
        return ids.get(index);
    }

    public void setFilePath(String path, int index) {
        filePaths[index] = path;
    }

    /**
     * Null until a file of that id is found (also for an app without ids).
     */
    public String getFilePath(int index) {
        return index < filePaths.length ? filePaths[index] : null;
    }

    public void setIconPath(String path) {
        iconPath = path;
    }

    String getIconPath() {
        return iconPath;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isFixed() {
        return fixed;
    }
}

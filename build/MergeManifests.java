/*
 * Builds one manifest for Robolectric from the app's manifest and any number of library manifests,
 * and writes it to the path in the first argument. The app document is parsed first and is the one
 * changed. Elements it marks for removal are taken out and their names remembered. Then each
 * library's top-level permission and queries elements and its application children are imported,
 * skipping names already present. The placeholder pass runs once, after every library is merged,
 * so imported attributes are rewritten too. The helpers find, firstChild and children look only at
 * direct element children, matching by tag name and android:name.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Minimal manifest merger for Robolectric (not AGP's): takes the app manifest and appends, from each
 * library manifest, the top-level uses-permission/queries elements and the children of
 * &lt;application&gt; (activity, service, receiver, provider, meta-data...). An element whose
 * android:name is already present is not duplicated, but its meta-data children are merged (this is
 * what androidx.startup's InitializationProvider needs). Elements the app marks
 * tools:node="remove" are dropped. ${applicationId} is replaced by the app package.
 *
 * <p>Usage: java MergeManifests.java OUT APP_MANIFEST [LIB_MANIFEST...]
 */
public class MergeManifests {
  /**
   * Namespace URIs for android: and tools: attributes; reading attributes by namespace works
   * because main makes the parser factory namespace aware.
   */
  static final String ANDROID = "http://schemas.android.com/apk/res/android";
  static final String TOOLS = "http://schemas.android.com/tools";

  public static void main(String[] args) throws Exception {
    var dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document app = dbf.newDocumentBuilder().parse(new File(args[1]));
    Element root = app.getDocumentElement();
    String pkg = root.getAttribute("package");
    Element application = firstChild(root, "application");
    // An app manifest with no application element still gets one, so library components have a
    // parent and permissions have a node to be inserted before.
    if (application == null) {
      application = app.createElement("application");
      root.appendChild(application);
    }
    List<String> removed = new ArrayList<>();
    // children returns a copied list, so removing nodes from the DOM during this loop skips none
    // of them.
    for (Element e : children(application)) {
      if ("remove".equals(e.getAttributeNS(TOOLS, "node"))) {
        removed.add(e.getAttributeNS(ANDROID, "name"));
        application.removeChild(e);
      }
    }
    for (int i = 2; i < args.length; i++) {
      Document lib = dbf.newDocumentBuilder().parse(new File(args[i]));
      Element libRoot = lib.getDocumentElement();
      for (Element e : children(libRoot)) {
        String tag = e.getLocalName() == null ? e.getTagName() : e.getLocalName();
        if (tag.equals("uses-permission") || tag.equals("uses-permission-sdk-23")
            || tag.equals("queries") || tag.equals("permission")) {
          if (find(root, tag, e.getAttributeNS(ANDROID, "name")) == null) {
            // Inserting before application keeps permissions and queries ahead of it. importNode
            // copies the library node deeply into the app document, because a node from another
            // document can't be appended as it is.
            root.insertBefore(app.importNode(e, true), application);
          }
        }
      }
      Element libApp = firstChild(libRoot, "application");
      if (libApp == null) continue;
      for (Element e : children(libApp)) {
        String name = e.getAttributeNS(ANDROID, "name");
        // Names the app removed stay out even when a library declares them.
        if (removed.contains(name)) continue;
        Element existing = find(application, e.getTagName(), name);
        if (existing == null) {
          application.appendChild(app.importNode(e, true));
        } else {
          // The same tag and name are already present, so only children it lacks are added, such
          // as a library's meta-data under a shared provider.
          for (Element c : children(e)) {
            if (find(existing, c.getTagName(), c.getAttributeNS(ANDROID, "name")) == null) {
              existing.appendChild(app.importNode(c, true));
            }
          }
        }
      }
    }
    replacePlaceholders(root, pkg);
    var t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.INDENT, "yes");
    t.transform(new DOMSource(app), new StreamResult(new File(args[0])));
  }

  static void replacePlaceholders(Node n, String pkg) {
    if (n.getAttributes() != null) {
      for (int i = 0; i < n.getAttributes().getLength(); i++) {
        Node a = n.getAttributes().item(i);
        // With package com.example, a value "${applicationId}.init" becomes "com.example.init";
        // every occurrence in the value is replaced.
        if (a.getNodeValue().contains("${applicationId}")) {
          a.setNodeValue(a.getNodeValue().replace("${applicationId}", pkg));
        }
      }
    }
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) replacePlaceholders(c, pkg);
  }

  /**
   * Returns the first direct child with that tag and android:name, or null; deeper descendants are
   * not searched.
   */
  static Element find(Element parent, String tag, String name) {
    for (Element e : children(parent)) {
      if (e.getTagName().equals(tag) && e.getAttributeNS(ANDROID, "name").equals(name)) return e;
    }
    return null;
  }

  static Element firstChild(Element parent, String tag) {
    for (Element e : children(parent)) if (e.getTagName().equals(tag)) return e;
    return null;
  }

  static List<Element> children(Element parent) {
    List<Element> out = new ArrayList<>();
    NodeList nl = parent.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++) {
      if (nl.item(i) instanceof Element) out.add((Element) nl.item(i));
    }
    return out;
  }
}

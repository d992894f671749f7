/*
 * Downloads a document over HTTP into a string, parses that string into a DOM, and reads element
 * text from the tree, so a caller chains getXmlFromUrl into getDomElement and hands its elements
 * to getValue. The class keeps no state beyond the log tag, so one instance serves any number of
 * calls.
 */
package com.brivotor.minika;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Fetches the stream list and reads it; a failed fetch or parse is logged and gives null, and
 * parsing the null of a failed fetch gives null again.
 */
public class XMLParser {
	private static final String TAG = "XMLParser";

	public String getXmlFromUrl(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// The body is always decoded as UTF-8, whatever charset the server declares.
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder xml = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					// readLine drops line ends, so each line gets '\n' back; CRLF input comes out
					// as LF.
					xml.append(line).append('\n');
				}
				reader.close();
				return xml.toString();
			} finally {
				// The connection is disconnected both on the normal return and when an IOException
				// is on its way to the catch below.
				connection.disconnect();
			}
		} catch (IOException e) {
			Log.e(TAG, "Fetching " + url + " failed", e);
			return null;
		}
	}

	public Document getDomElement(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		} catch (ParserConfigurationException | SAXException | IOException e) {
			Log.e(TAG, "Parsing the stream list failed", e);
			return null;
		}
	}

	/** The text of the first element of that name inside the item, or "" where there is none. */
	public String getValue(Element item, String name) {
		NodeList nodes = item.getElementsByTagName(name);
		// getElementsByTagName matches descendants at any depth, and getTextContent joins the text
		// of every descendant of the first match.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}

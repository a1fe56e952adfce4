/*
 * Loads key/value settings from a properties resource bundled under /assets into one static map,
 * once, when the class is first loaded, and exposes them to Java callers and, through initNative,
 * to native code one pair at a time. A separate check parses a bundled XML file and reports
 * whether the text of its top-level cpName element starts with a fixed prefix. Read or parse
 * failures are logged or printed and leave the defaults in place: an empty or partly filled map,
 * or false.
 */
package com.talveto.component.marketchannel;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MarketChannelConfigManager {
	public static final String MKCHNL_DEBUG = "dev.debug";
	public static final String MKCHNL_NAME = "market.channel.name";
	public static final String MKCHNL_YOUMI_CODE = "market.channel.youmi.code";
	public static final String MKCHNL_KEY_TD_APPID = "market.channel.td.appid";
	public static final String MKCHNL_PLUGIN_CLASSES = "plugin.classes";
	public static final String MKCHNL_USER_CENTER_SPI_CLASS = "usercenter.spi.class";
	public static final String MKCHNL_STATS_SPI_CLASS = "stats.spi.class";
	public static final String MKCHNL_ADS_SPI_CLASS = "ads.spi.class";
	private static final String LOG_TAG = "market channel mgr";

	/**
	 * Holds the string form of every loaded key and value; getConfig returns this same map, so
	 * callers see, and can change, the live contents.
	 */
	private static Map<String, String> CONFIG = new HashMap<String, String>();
	private static boolean isInited = false;

	static {
		// Runs at class load, so the map is already filled (or loading has already failed) before
		// any static method here is first called.
		init();
	}

	public static void init() {
		if (isInited) {
			return;
		}
		InputStream istr = null;
		try {
			// The leading slash resolves the path from the classpath root rather than from this
			// class's package.
			istr = MarketChannelConfigManager.class.getResourceAsStream("/assets/marketchannel.properties");
			if (istr == null) {
				throw new FileNotFoundException("/assets/marketchannel.properties");
			}
			Properties properties = new Properties();
			properties.load(istr);
			// Properties.load keeps only the last value for a key that appears twice in the file,
			// so only that value is copied here.
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				CONFIG.put(entry.getKey().toString(), entry.getValue().toString());
			}
		} catch (IOException e) {
			Log.e(LOG_TAG, "load marketchannel.properties error!", e);
		} finally {
			if (istr != null) {
				try {
					istr.close();
				} catch (IOException e) {
				}
			}
		}
		// Set even when loading failed, so later init calls return at once and do not retry.
		isInited = true;
	}
	
	public static void initNative(){
		for (Map.Entry<String, String> entry : CONFIG.entrySet()) {
			// Logging happens only when dev.debug is exactly the lowercase string "true"; the
			// check is repeated for each entry.
			if("true".equals(MarketChannelConfigManager.getConfig().get(MKCHNL_DEBUG))){
				Log.v(LOG_TAG, String.format("config:%s,%s", entry.getKey(), entry.getValue()));
			}
			// Pairs are passed in HashMap iteration order, which is unspecified, so the native
			// side must not depend on their order.
			MarketChannelJniIniter.setupConfig(entry.getKey(), entry.getValue());
		}
	}
	
	public static Map<String, String> getConfig(){
		return CONFIG;
	}
	
	public static String getMarketChannelName(){
		String name = CONFIG.get(MKCHNL_NAME);
		// A missing or empty name both come back as "default".
		if(name == null || name.equals("")){
			name = "default";
		}
		return name;
	}
	
	public static Boolean getIsMiguSigned(){
		/*远征中国联通版和咪咕版只有版权说明不同，问题是渠道名称又都一样
		 * 为了区分这两个版本，只能根据Charge20.xml来识别
		 * 对于咪咕版来说，Charge20.xml中的cpName会以开发商名称开头
		 * 对于咪咕版，就会返回true值；对于联通版，就会返回false值 
		 */
		Boolean res = false;
		Element root;
		InputStream xmlfile = null;

		try {
			xmlfile = MarketChannelConfigManager.
					class.getResourceAsStream("/assets/Charge20.xml");
			if (xmlfile == null) {
				throw new FileNotFoundException("/assets/Charge20.xml");
			}
			DocumentBuilder builder;
			Document doc;

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			builder = factory.newDocumentBuilder();
			doc = builder.parse(xmlfile);

			root = doc.getDocumentElement();

			// Only direct children of the root element are searched, so a cpName nested deeper is
			// not found and the result stays false.
			NodeList nodes = root.getChildNodes();

			for (int j = 0; j < nodes.getLength(); j++) {
				// Whitespace between elements comes as text nodes, which are skipped.
				if (nodes.item(j).getNodeType() != Node.ELEMENT_NODE) {
					continue;
				}
				Element idNode = (Element) nodes.item(j);
				if (idNode.getNodeName().equals("cpName")) {
					// The first cpName child decides the result and ends the loop; its first child
					// node's text must begin with the fixed prefix for true.
					if (idNode.getFirstChild().getTextContent().startsWith("北京星元素")) {
						res = true;
					}
					break;
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (xmlfile != null) {
				try {
					xmlfile.close();
				} catch (IOException e) {
				}
			}
		}
		
		
		return res;
	}
	
	/**
	 * Reports only that init has run, not that the properties file was found or loaded.
	 */
	public static boolean isInited(){
		return isInited;
	}
}

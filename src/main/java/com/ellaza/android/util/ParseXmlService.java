/*
 * Parses the XML returned by an upgrade check into a flat map from element name to text. It builds
 * a DOM parser with DOCTYPE declarations disabled where the parser allows it, then walks the
 * root's child nodes once. For each element whose name is on a fixed list, it stores the first
 * child's value. Callers then look values up by those same element names.
 */
package com.ellaza.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * <p>
 * 开发说明:解析升级返回的XML数据
 */
public class ParseXmlService {

	/**
	 * Reads only direct child elements of the root into a map keyed by element name. Unknown names,
	 * nested elements and empty elements are skipped, and a repeated name keeps its last value.
	 */
	public HashMap<String, String> parseXml(InputStream inStream)
			throws IOException, ParserConfigurationException, SAXException {

		// A new map is made on each call, so the service keeps no state between parses, and the
		// result is empty when no listed element has content.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// 得到DOM解析器的工厂实例
		DocumentBuilderFactory Factory = DocumentBuilderFactory.newInstance();
		// 禁止DOCTYPE声明，防止外部实体注入；解析器不支持时忽略
		try {
			// The feature is set before newDocumentBuilder because factory settings apply only to
			// builders created afterwards.
			Factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException ignored) {
		}
		// 从DOM工厂获得DOM解析器
		DocumentBuilder builder = Factory.newDocumentBuilder();
		// 解析XML文档的输入流，得到一个Document
		Document doc = builder.parse(inStream);
		// 得到根元素的子节点列表
		Element root = doc.getDocumentElement();
		// getChildNodes also returns whitespace text, comments and other non-element nodes lying
		// between the elements; the node type check below drops them.
		NodeList nodeList = root.getChildNodes();
		// Only one level is scanned, so a listed name nested inside another element is never read.
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				// Checking the first child here keeps every branch below from calling getNodeValue
				// on null.
				if (element.getFirstChild() == null) {
					continue;
				}
				if ("version".equals(element.getNodeName())) {
					// Only the first child's value is stored. An empty element such as <version/>
					// has no first child and is skipped above. A first child that is an
					// element yields a null value, and text split by a comment keeps only its
					// first piece.
					hashMap.put("version", element.getFirstChild()
							.getNodeValue());
				} else if ("name".equals(element.getNodeName())) {
					// Each branch stores the value under the element's own name, so the chain
					// works as a list of accepted keys, and a new key needs its own branch.
					hashMap.put("name", element.getFirstChild().getNodeValue());
				} else if ("url".equals(element.getNodeName())) {
					hashMap.put("url", element.getFirstChild().getNodeValue());
				} else if ("forceUpdate".equals(element.getNodeName())) {
					hashMap.put("forceUpdate", element.getFirstChild()
							.getNodeValue());
				} else if ("description".equals(element.getNodeName())) {
					hashMap.put("description", element.getFirstChild()
							.getNodeValue());
				} else if ("mapState".equals(element.getNodeName())) { 
					hashMap.put("mapState", element.getFirstChild().getNodeValue());
				} else if ("evimageState".equals(element.getNodeName())) {
					hashMap.put("evimageState", element.getFirstChild().getNodeValue());
				} else if ("roadNetState".equals(element.getNodeName())) {
					hashMap.put("roadNetState", element.getFirstChild().getNodeValue());
				} else if ("routingState".equals(element.getNodeName())) {
					hashMap.put("routingState", element.getFirstChild().getNodeValue());
				} else if ("tmcState".equals(element.getNodeName())) {
					hashMap.put("tmcState", element.getFirstChild().getNodeValue());
				} else if ("tmcTimesTamp5minState".equals(element.getNodeName())) {
					hashMap.put("tmcTimesTamp5minState", element.getFirstChild().getNodeValue());
				} else if ("tmcTimesTamp1minState".equals(element.getNodeName())) {
					hashMap.put("tmcTimesTamp1minState", element.getFirstChild().getNodeValue());
				} else if ("naviTmcState".equals(element.getNodeName())) {
					hashMap.put("naviTmcState", element.getFirstChild().getNodeValue());
				} else if ("searchState".equals(element.getNodeName())) {
					hashMap.put("searchState", element.getFirstChild().getNodeValue());
				} else if ("reverseGeocodingState".equals(element.getNodeName())) { 
					hashMap.put("reverseGeocodingState", element.getFirstChild().getNodeValue());
				} else if ("enrouteSearchState".equals(element.getNodeName())) { 
					hashMap.put("enrouteSearchState", element.getFirstChild().getNodeValue());
				} else if ("dataStoreState".equals(element.getNodeName())) { 
					hashMap.put("dataStoreState", element.getFirstChild().getNodeValue());
				} else if ("ttsDataStoreState".equals(element.getNodeName())) { 
					hashMap.put("ttsDataStoreState", element.getFirstChild().getNodeValue());
				} else if ("enrouteRestrictionState".equals(element.getNodeName())) { 
					hashMap.put("enrouteRestrictionState", element.getFirstChild().getNodeValue());
				} else if ("restrictionBrowserState".equals(element.getNodeName())) {
					hashMap.put("restrictionBrowserState", element.getFirstChild().getNodeValue());
				} else if ("dynamic4SState".equals(element.getNodeName())) { 
					hashMap.put("dynamic4SState", element.getFirstChild().getNodeValue());
				} else if ("EvState".equals(element.getNodeName())) { 
					hashMap.put("EvState", element.getFirstChild().getNodeValue());
				} else if ("graphicState".equals(element.getNodeName())) { 
					hashMap.put("graphicState", element.getFirstChild().getNodeValue());
				} else if ("rangeSpiderState".equals(element.getNodeName())) { 
					hashMap.put("rangeSpiderState", element.getFirstChild().getNodeValue());
				} else if ("WeatherState".equals(element.getNodeName())) { 
					hashMap.put("WeatherState", element.getFirstChild().getNodeValue());
				} else if ("GasState".equals(element.getNodeName())) { 
					hashMap.put("GasState", element.getFirstChild().getNodeValue());
				} else if ("ParkingState".equals(element.getNodeName())) { 
					hashMap.put("ParkingState", element.getFirstChild().getNodeValue());
				} else if ("trafficEventState".equals(element.getNodeName())) { 
					hashMap.put("trafficEventState", element.getFirstChild().getNodeValue());
				} else if ("drawingid".equals(element.getNodeName())) { 
					hashMap.put("drawingid", element.getFirstChild().getNodeValue());
				} else if ("isbn".equals(element.getNodeName())) { 
					hashMap.put("isbn", element.getFirstChild().getNodeValue());
				}
			}

		}
		// A listed element that is absent or empty leaves no key, so get on that name returns
		// null.
		return hashMap;
	}

}

package com.pelmevel.yfc.dom;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * An XML element, such as the criteria element handed to selectWithKey and the where-clause
 * builders.
 */
public class YFCElement {

	private final Element element;

	private YFCElement(Element element) {

		this.element = element;

	}

	/**
	 * The root element of the given XML text.
	 */
	public static YFCElement getElementFromString(String xml) {

		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			return new YFCElement(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());

		} catch (Exception ex) {

			throw new IllegalArgumentException("Not well-formed XML: " + xml, ex);

		}

	}

	/**
	 * The attribute's value, or null when the element has no such attribute.
	 */
	public String getAttribute(String name) {

		return element.hasAttribute(name) ? element.getAttribute(name) : null;

	}

	/**
	 * The first child element with that name, or null.
	 */
	public YFCElement getChildElement(String name) {

		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {

			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {

				return new YFCElement((Element) child);

			}

		}
		return null;

	}

}

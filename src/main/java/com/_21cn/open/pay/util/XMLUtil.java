/*
 * Flattens a simple XML message into a map from the root's direct child names to strings. Leaf
 * children map to their text, and children without text are re-serialised by getChildrenText into
 * an inner XML string, recursively. Null or empty input, or input that fails to parse, yields
 * null.
 */
package com._21cn.open.pay.util;

import com._21cn.framework.util.StringUtil;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XMLUtil {

    private static Logger log = Logger.getLogger(XMLUtil.class);
    
    public static Map<String,Object> parseXml(String xmlStr){
	if(StringUtil.isEmpty(xmlStr)){
	    return null;
	}
	try {
	    Map<String,Object> map=new HashMap<String,Object>();
	    // 禁止DOCTYPE，防止外部实体注入
	    SAXReader reader=new SAXReader();
	    // setFeature can throw SAXException, which is why that exception is caught alongside
	    // DocumentException below.
	    reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	    Document document=reader.read(new StringReader(xmlStr));
	    Element rootElm=document.getRootElement();
	    Iterator it=rootElm.elementIterator();
	    while(it.hasNext()){
		Element element=(Element)it.next();
		// A later sibling with the same name overwrites the earlier entry, and attributes are
		// dropped. In the demo input, trade_status maps to <a>aa</a><b>bb</b>.
		if(!StringUtil.isEmpty(element.getText())){
		    map.put(element.getName(), element.getText());
		}else{
		    map.put(element.getName(), getChildrenText(element));
		}
	    }
	    return map;
	} catch (DocumentException | SAXException e) {
	    log.error("error parse xml error");
	    e.printStackTrace();
	}
	return null;
    }
    
    /**
     * Rebuilds only element names and text, without attributes or escaping. A child with neither
     * text nor children becomes an empty pair such as <x></x>, and null input returns null.
     */
    public static String getChildrenText(Element element){
    	if(element==null){
    	    return null;
    	}
    	StringBuilder sb=new StringBuilder();
    	Iterator it=element.elementIterator();
    	while(it.hasNext()){
    	    Element child=(Element)it.next();
    	    if(!StringUtil.isEmpty(child.getText())){
    		sb.append("<").append(child.getName()).append(">");
    		sb.append(child.getText());
    		sb.append("</").append(child.getName()).append(">");
    	    }else{
    		sb.append("<").append(child.getName()).append(">");
    		sb.append(getChildrenText(child));
    		sb.append("</").append(child.getName()).append(">");
    	    }
    	}
    	return sb.toString();
    }
    
    
    public static void main(String args[]){
		String str="<notify><trade_status><a>aa</a><b>bb</b></trade_status><total_fee>1.5</total_fee><subject>羽毛球拍</subject><out_trade_no>20120910-0001</out_trade_no><notify_reg_time>2012-11-1814:02:43.000</notify_reg_time><trade_no>2010111800209965</trade_no></notify>";
		Map<String,Object> map=parseXml(str);
		System.out.println(map);
    }
    
}

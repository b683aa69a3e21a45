/*
 * Static JDOM helpers for XML files: check that a path names a regular file, parse it into a
 * Document, and write a Document back pretty-printed. Failures print a stack trace and return null
 * or false instead of throwing.
 */
package com.welmefen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.jdom.Document;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 配置文件公共操作：判断文件是否存在、读取及写入XML文件
 * 
 */
public class Common {

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 *            文件路径
	 * @return 是否存在
	 */
	public static boolean IsExists(String path) {
		// A directory or missing path both give false.
		return new File(path).isFile();
	}

	/**
	 * 读取XML文件
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件的Document对象，读取失败时为null
	 */
	public static Document getDocument(String path) {
		try {
			return new SAXBuilder().build(new File(path));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 将Document写入XML文件，目录不存在时创建
	 * 
	 * @param doc
	 *            文件内容
	 * @param path
	 *            文件路径
	 * @return 是否写入成功
	 */
	public static boolean upXml(Document doc, String path) {
		File file = new File(path);
		// A bare file name has no parent, so no directory is created.
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			// Opening truncates any existing file, so a failed write can leave it partial.
			OutputStream out = new FileOutputStream(file);
			try {
				new XMLOutputter(Format.getPrettyFormat()).output(doc, out);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}

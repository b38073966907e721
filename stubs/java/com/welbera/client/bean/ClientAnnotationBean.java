/*
 * Holds one annotation's id, flag, two x/y positions, text and color as strings, written to XML
 * under the alias AnnotationBean.
 */
package com.welbera.client.bean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Replacement for the platform's client library (stubs/): one annotation on a file. The server's
 * FileBean keeps these too.
 */
@XStreamAlias("AnnotationBean")
public class ClientAnnotationBean {
	private String annotation_id;
	private String annotation_flag;
	private String annotation_x1pos;
	private String annotation_y1pos;
	private String annotation_x2pos;
	private String annotation_y2pos;
	private String annotation_content;
	private String annotation_color;

	public String getAnnotation_id() {
		return annotation_id;
	}
	public void setAnnotation_id(String annotation_id) {
		this.annotation_id = annotation_id;
	}
	public String getAnnotation_flag() {
		return annotation_flag;
	}
	public void setAnnotation_flag(String annotation_flag) {
		this.annotation_flag = annotation_flag;
	}
	public void setAnnotation_x1pos(String annotation_x1pos) {
		this.annotation_x1pos = annotation_x1pos;
	}
	public void setAnnotation_y1pos(String annotation_y1pos) {
		this.annotation_y1pos = annotation_y1pos;
	}
	public void setAnnotation_x2pos(String annotation_x2pos) {
		this.annotation_x2pos = annotation_x2pos;
	}
	public void setAnnotation_y2pos(String annotation_y2pos) {
		this.annotation_y2pos = annotation_y2pos;
	}
	public void setAnnotation_content(String annotation_content) {
		this.annotation_content = annotation_content;
	}
	public void setAnnotation_color(String annotation_color) {
		this.annotation_color = annotation_color;
	}
}

/*
 * Has no fields besides its serialVersionUID, so serializing it writes only the class.
 */
package com.jalnevan.laborunion.bean.mall.product;

import java.io.Serializable;

/**
 * 规格信息. No screen reads its fields; it is kept Serializable so a product can travel in an
 * intent.
 */
public class SpecsListBean implements Serializable {

	private static final long serialVersionUID = 1L;
}

package com.jalnevan.laborunion.view;

/**
 * 位置间的映射关系
 * 
 * 
 */
public interface IndexMapper {

	/**
	 * 返回与给定的位置对应的位置
	 */
	int mapPosition(int position);
}

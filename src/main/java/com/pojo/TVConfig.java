/*
 * Wraps one list of TVWall entries that starts empty; setList swaps in the caller's list by
 * reference and accepts null.
 */
package com.pojo;

import java.util.ArrayList;
import java.util.List;

public class TVConfig
{

	private List<TVWall> list = new ArrayList<TVWall>();

	public TVConfig()
	{

	}

	public List<TVWall> getList()
	{
		return list;
	}

	public void setList(List<TVWall> list)
	{
		this.list = list;
	}

}

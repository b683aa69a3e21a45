/*
 * Wraps a Hikmatrix list as one value for AllServer's operations, storing the given reference
 * without copying.
 */
package com.pojo;

import java.util.List;

public class Hikmatrixs
{

	private List<Hikmatrix> list;

	public Hikmatrixs()
	{

	}

	public Hikmatrixs(List<Hikmatrix> list)
	{
		this.list = list;
	}

	public List<Hikmatrix> getList()
	{
		return list;
	}

	public void setList(List<Hikmatrix> list)
	{
		this.list = list;
	}

}

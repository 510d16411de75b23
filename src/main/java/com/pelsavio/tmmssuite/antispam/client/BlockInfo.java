package com.pelsavio.tmmssuite.antispam.client;

import java.util.Date;

/**
 * Why and when something was blocked: the provider row id, the block type and the block time.
 */
public class BlockInfo
{
	public long blockId = 0;
	public int blockType = 0;
	public Date blockTime = new Date();
}

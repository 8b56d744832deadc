package com.nordevo.alive.vo;

import java.io.Serializable;

/**
 * 首页数据 (首页只声明了它)
 */
public class HomePriorityVo extends BaseModel implements Serializable {
}

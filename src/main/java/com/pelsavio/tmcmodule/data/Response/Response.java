package com.pelsavio.tmcmodule.data.Response;

import java.io.Serializable;

/**
 * The base type of all responses
 */
public interface Response extends Serializable{
}

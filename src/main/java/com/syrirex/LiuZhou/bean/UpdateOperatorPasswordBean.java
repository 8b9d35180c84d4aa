/*
 * Type with no fields or methods; instances carry no state.
 */
package com.syrirex.LiuZhou.bean;

public class UpdateOperatorPasswordBean {
}

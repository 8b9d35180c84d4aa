/*
 * Type with no fields or methods; every instance carries no state.
 */
package com.syrirex.LiuZhou.bean;

public class GetForceIdentifyBean {
}

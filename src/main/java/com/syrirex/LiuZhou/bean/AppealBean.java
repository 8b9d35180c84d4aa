/*
 * Field-less, method-less type; its instances carry no state at all.
 */
package com.syrirex.LiuZhou.bean;

public class AppealBean {
}

package com.pribedex.adf.web;

/**
 * 定义一个运行异常：{namespace}的SqlMap不存在
 */
public class SqlNsNotDefinedException extends RuntimeException {

}

package com.melretec.router.annotation.provider;

//标识接口，所有定义的Service都要实现此接口
public interface IService {
}

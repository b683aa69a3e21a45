#!/bin/sh
# 初始化全局数据库jmsserver：以root通过套接字导入sql/jmsserver.sql
mysql -uroot < "$(dirname "$0")/sql/jmsserver.sql"

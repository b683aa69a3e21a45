#!/bin/sh
# 初始化本地数据库nvmp：以root通过套接字导入sql/nvmp.sql
mysql -uroot < "$(dirname "$0")/sql/nvmp.sql"

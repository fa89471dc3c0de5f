#!/usr/bin/env bash
# Installs and starts MariaDB, then creates the website database and user and loads the schema afresh.
set -e
cd "$(dirname "$0")/.."
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
    apt-get update
    DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
service mariadb start
for i in $(seq 60); do mariadb -e 'SELECT 1' >/dev/null 2>&1 && break; sleep 1; done
prop() { sed -n "s/^website\.$1=//p" src/main/resources/website.properties; }
mariadb <<SQL
DROP DATABASE IF EXISTS website;
CREATE DATABASE website;
CREATE USER IF NOT EXISTS '$(prop user)'@'localhost' IDENTIFIED BY '$(prop password)';
GRANT ALL ON website.* TO '$(prop user)'@'localhost';
SQL
mariadb website < src/main/resources/website.sql

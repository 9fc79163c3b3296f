create table if not exists demo (id int primary key, name varchar(50));

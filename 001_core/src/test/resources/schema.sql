create table demo (id int primary key, name varchar(50));
